-- States and districts offered by the Destination screen (no screen can add them).
INSERT INTO states(ID, StateName) VALUES
(1, 'Andhra Pradesh'),
(2, 'Karnataka'),
(3, 'Tamil Nadu'),
(4, 'Telangana');

INSERT INTO districts(DistrictName, StateId) VALUES
('Tirupati', 1),
('Chittoor', 1),
('Annamayya', 1),
('Sri Potti Sriramulu Nellore', 1),
('YSR Kadapa', 1),
('Anantapur', 1),
('Kurnool', 1),
('Guntur', 1),
('Krishna', 1),
('Visakhapatnam', 1),
('Bengaluru Urban', 2),
('Kolar', 2),
('Chikkaballapur', 2),
('Mysuru', 2),
('Ballari', 2),
('Chennai', 3),
('Tiruvallur', 3),
('Vellore', 3),
('Ranipet', 3),
('Krishnagiri', 3),
('Coimbatore', 3),
('Hyderabad', 4),
('Rangareddy', 4),
('Warangal', 4),
('Khammam', 4),
('Nalgonda', 4);
