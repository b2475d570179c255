-- Vehicle types with their names, and a hired bus that is out (not available).
INSERT INTO VehicleTypes(VehicleType, VehicleName) VALUES ('Car', 'Innova'), ('Car', 'Swift'), ('Bus', 'Starbus');
INSERT INTO Vehicles(VehicleType, HiredOwned, VehicleName, RegNo, DriverName, ContactNo, Make, OwnerName, isAvailable, WithDriver, HireFrom)
  VALUES ('Bus', 'Hired', 'Starbus', 'AP03CD5678', 'Bus Driver', '9000000006', 'Tata', 'Ravi Travels', 0, 'With Driver', '2026-01-15');
