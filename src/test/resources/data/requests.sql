-- Places and requests of January and February 2025 for the request, list and assign tests.
INSERT INTO PickupPoints(PickupPoint) VALUES ('Main Gate');
INSERT INTO Destinations(DestName, District, State, PinCode) VALUES ('Railway Station', 'Tirupati', 'Andhra Pradesh', '');
INSERT INTO Requests(RequestID, RequestedBy, RequestDate, Destination, PickupPoint, ContactNo, RegNo, Status, DepDate, Approved, Purpose) VALUES
  ('25010001', 'ADMIN1', '2025-01-10', 'Railway Station', 'Main Gate', '9000000001', NULL, 0, '2025-01-12', 0, 'Visit to the station'),
  ('25010002', 'ASSIGN1', '2025-01-10', 'Railway Station', 'Main Gate', '9000000002', 'AP03AB1234', 0, '2025-01-11', 0, 'Trip to the station'),
  ('25010003', 'EMP1', '2025-01-10', 'Main Gate', 'Railway Station', '9000000004', 'AP03AB1234', 4, '2025-01-10', 1, 'Return from the station'),
  ('25020001', 'EMP1', '2025-02-20', 'Railway Station', 'Main Gate', '9000000004', 'AP03AB1234', 4, '2025-02-21', 1, 'Meeting in the city');
